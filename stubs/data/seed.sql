-- Seed data of the replacement web service (stubs.Service): small, one of each thing per screen.
-- Logins: M001/pass1 (MEMBER), A001/pass2 (AGENT), ADMIN1/admin (ADMIN, Administrator, all branches).
INSERT INTO branch VALUES ('B001', 'HEAD OFFICE'), ('B002', 'CITY BRANCH');

INSERT INTO app_user VALUES
 ('M001', 'pass1', 'MEMBER', 'B001', 'Member', 'NO'),
 ('M002', 'pass3', 'MEMBER', 'B001', 'Member', 'NO'),
 ('M003', 'pass4', 'MEMBER', 'B002', 'Member', 'NO'),
 ('A001', 'pass2', 'AGENT', 'B001', 'Agent', 'NO'),
 ('A002', 'pass5', 'AGENT', 'B001', 'Agent', 'NO'),
 ('ADMIN1', 'admin', 'ADMIN', 'B001', 'Administrator', 'YES');

INSERT INTO grp VALUES ('G01', 'GROUP ONE'), ('G02', 'GROUP TWO');

INSERT INTO member (member_code, name, bcode, form_no, doj, email, dob, age, sex, father, address, pin, phone,
  nominee, nage, nrelation, reg_amt, share_amt, member_type, blood_gr, note, gcode) VALUES
 ('M001', 'RAM DAS', 'B001', 'F001', DATE '2023-12-01', 'ram@mail.example', DATE '1989-05-10', '34', 'Male',
  'SHYAM DAS', '12 MAIN ROAD, KOLKATA', '700001', '9800000001', 'GITA DAS', '30', 'Wife', '10', '00', 'Regular', 'B+',
  'Your RD instalment is due on the 5th of every month.', 'G01'),
 ('M002', 'SITA DEVI', 'B001', 'F002', DATE '2024-01-20', 'sita@mail.example', DATE '1992-08-20', '31', 'Female',
  'HARI PRASAD', '4 LAKE LANE, KOLKATA', '700002', '9800000002', 'HARI PRASAD', '60', 'Father', '10', '00', 'Regular', 'O+',
  'Loan EMI of Rs.1060 falls due on the 1st of every month.', 'G01'),
 ('M003', 'GOPAL ROY', 'B002', 'F003', DATE '2024-02-15', 'gopal@mail.example', DATE '1980-02-02', '44', 'Male',
  'MOHAN ROY', '7 STATION ROAD, HOWRAH', '711101', '9800000003', 'RINA ROY', '40', 'Wife', '10', '00', 'Nominal', 'A+',
  'Your fixed deposit matures on 01/03/2025.', 'G02');

INSERT INTO agent VALUES
 ('A001', 'ANIL KUMAR', '40', DATE '2020-04-01', 'B001', '', 'RAJ KUMAR', '20 PARK STREET, KOLKATA', '9811111111'),
 ('A002', 'BINA SEN', '35', DATE '2021-06-15', 'B001', 'A001', 'TAPAN SEN', '3 HILL ROAD, KOLKATA', '9811111112'),
 ('A003', 'CHANDAN DEY', '29', DATE '2023-01-10', 'B002', 'A002', 'NIMAI DEY', '9 RIVER SIDE, HOWRAH', '9811111113');

INSERT INTO pay_mode VALUES ('Mly.', 1, 0, 12), ('Qly.', 3, 0, 4), ('Hly.', 6, 0, 2), ('Yly.', 12, 0, 1),
 ('Wly.', 0, 7, 52), ('Dly.', 0, 1, 365), ('Single', 0, 0, 0);

INSERT INTO plan VALUES ('RD', 'RECURRING DEPOSIT'), ('FD', 'FIXED DEPOSIT');
INSERT INTO plan_table VALUES ('RD-12', 'RD', 12, 6.50), ('RD-24', 'RD', 24, 7.00), ('FD-12', 'FD', 12, 8.00);
INSERT INTO plan_table_mode VALUES ('RD-12', 'Mly.'), ('RD-12', 'Qly.'), ('RD-24', 'Mly.'), ('RD-24', 'Qly.'),
 ('FD-12', 'Single');

-- deposit = amount x instalments; maturity = deposit + amount*rate/100*term/12*(n+1)/2 (n instalments)
INSERT INTO policy (policy_no, member_code, agent_code, bcode, policy_date, plan_code, ptable, mode, term, amount,
  reg_amt, deposit_amount, maturity_amount, mis_payment, pay_type, user_id, form_no) VALUES
 ('P000001', 'M001', 'A001', 'B001', DATE '2024-01-05', 'RD', 'RD-24', 'Mly.', 24, 1000, '0', 24000, 25750, '0', 'Cash', 'A001', 'AF001'),
 ('P000002', 'M002', 'A002', 'B001', DATE '2024-02-10', 'RD', 'RD-12', 'Mly.', 12, 500, '0', 6000, 6211, '0', 'Cash', 'A002', 'AF002'),
 ('P000003', 'M003', 'A001', 'B002', DATE '2024-03-01', 'FD', 'FD-12', 'Single', 12, 10000, '0', 10000, 10800, '0', 'Cash', 'A001', 'AF003'),
 ('P000004', 'M001', 'A001', 'B001', DATE '2022-01-10', 'RD', 'RD-12', 'Mly.', 12, 1000, '0', 12000, 12423, '0', 'Cash', 'A001', 'AF004');
INSERT INTO renewal (policy_no, inst_no, amount, due_date, ent_date, bcode, late_fine, pay_type, remarks, biz_type) VALUES
 ('P000001', 1, 1000, DATE '2024-01-05', DATE '2024-01-05', 'B001', 0, 'Cash', '', 'New'),
 ('P000001', 2, 1000, DATE '2024-02-05', DATE '2024-02-05', 'B001', 0, 'Cash', '', 'Renewal'),
 ('P000001', 3, 1000, DATE '2024-03-05', DATE '2024-03-06', 'B001', 0, 'Cash', '', 'Renewal'),
 ('P000002', 1, 500, DATE '2024-02-10', DATE '2024-02-10', 'B001', 0, 'Cash', '', 'New'),
 ('P000002', 2, 500, DATE '2024-03-10', DATE '2024-03-10', 'B001', 0, 'Cash', '', 'Renewal'),
 ('P000003', 1, 10000, DATE '2024-03-01', DATE '2024-03-01', 'B002', 0, 'Cash', '', 'New'),
 ('P000004', 1, 1000, DATE '2022-01-10', DATE '2022-01-10', 'B001', 0, 'Cash', '', 'New'),
 ('P000004', 2, 1000, DATE '2022-02-10', DATE '2022-02-10', 'B001', 0, 'Cash', '', 'Renewal'),
 ('P000004', 3, 1000, DATE '2022-03-10', DATE '2022-03-10', 'B001', 0, 'Cash', '', 'Renewal'),
 ('P000004', 4, 1000, DATE '2022-04-10', DATE '2022-04-10', 'B001', 0, 'Cash', '', 'Renewal'),
 ('P000004', 5, 1000, DATE '2022-05-10', DATE '2022-05-10', 'B001', 0, 'Cash', '', 'Renewal'),
 ('P000004', 6, 1000, DATE '2022-06-10', DATE '2022-06-10', 'B001', 0, 'Cash', '', 'Renewal'),
 ('P000004', 7, 1000, DATE '2022-07-10', DATE '2022-07-10', 'B001', 0, 'Cash', '', 'Renewal'),
 ('P000004', 8, 1000, DATE '2022-08-10', DATE '2022-08-10', 'B001', 0, 'Cash', '', 'Renewal'),
 ('P000004', 9, 1000, DATE '2022-09-10', DATE '2022-09-10', 'B001', 0, 'Cash', '', 'Renewal'),
 ('P000004', 10, 1000, DATE '2022-10-10', DATE '2022-10-10', 'B001', 0, 'Cash', '', 'Renewal'),
 ('P000004', 11, 1000, DATE '2022-11-10', DATE '2022-11-10', 'B001', 0, 'Cash', '', 'Renewal'),
 ('P000004', 12, 1000, DATE '2022-12-10', DATE '2022-12-10', 'B001', 0, 'Cash', '', 'Renewal');
INSERT INTO maturity_payment VALUES ('P000004', 'B001', 12423, DATE '2023-01-10', 'Cash', 'ADMIN1');

INSERT INTO sb_account VALUES ('SB0001', 'M001', 'B001'), ('SB0002', 'M002', 'B001'), ('SB0003', 'M003', 'B002');
-- a second account of M002 (no entries yet), for screens that pick one of a member's accounts
INSERT INTO sb_account VALUES ('SB0004', 'M002', 'B001');
INSERT INTO sb_txn (trn_no, account_no, ttype, tdate, amount, bcode, remarks, pay_type, pay_by, udate, user_name, holder) VALUES
 ('T000001', 'SB0001', 'Deposit', DATE '2024-01-02', 5000, 'B001', 'opening', 'Cash', 'Cash', DATE '2024-01-02', 'RAM DAS', 'RAM DAS'),
 ('T000002', 'SB0001', 'Withdrawl', DATE '2024-02-01', 1000, 'B001', 'cash need', 'Cash', 'Cash', DATE '2024-02-01', 'RAM DAS', 'RAM DAS'),
 ('T000003', 'SB0002', 'Deposit', DATE '2024-01-03', 3000, 'B001', 'opening', 'Cash', 'Cash', DATE '2024-01-03', 'SITA DEVI', 'SITA DEVI'),
 ('T000004', 'SB0003', 'Deposit', DATE '2024-03-01', 2000, 'B002', 'opening', 'Cash', 'Cash', DATE '2024-03-01', 'GOPAL ROY', 'GOPAL ROY');

INSERT INTO loan_product VALUES ('BUSINESS LOAN', 14, 12, 36, 'Mly.'), ('PERSONAL', 12, 6, 24, 'Mly.'),
 ('PRAIMARY LOAN', 11, 3, 12, 'Mly.'), ('SPECIAL LOAN', 10, 6, 12, 'Wly.');
INSERT INTO loan_scheme VALUES ('LT01', 'PERSONAL'), ('LT02', 'BUSINESS LOAN'), ('LT03', 'SPECIAL LOAN'), ('LT04', 'PRAIMARY LOAN');

-- flat interest: EMI = (amount + amount*roi/100*term/per_year) / term
INSERT INTO loan (loan_id, bcode, member_id, policy_no, arranger_code, applicant_name, loan_date, form_no, address,
  phone, amount, roi, emi, scheme_id, table_id, term, mode, loan_type, dob, age, sex, guardian, bank_name, user_id,
  user_bcode, landmark) VALUES
 ('L000001', 'B001', 'M001', 'P000001', 'A001', 'RAM DAS', DATE '2024-01-15', 'LF001', '12 MAIN ROAD, KOLKATA',
  '9800000001', 12000, 12, 1120, 'LT01', 'LT01', 12, 'Mly.', 'MEMBER', '10/05/1989', '34', 'Male', 'SHYAM DAS',
  'HEAD OFFICE', 'A001', 'B001', 'NEAR POST OFFICE'),
 ('L000002', 'B001', 'M002', 'P000002', 'A002', 'SITA DEVI', DATE '2024-03-01', 'LF002', '4 LAKE LANE, KOLKATA',
  '9800000002', 6000, 12, 1060, 'LT01', 'LT01', 6, 'Mly.', 'MEMBER', '20/08/1992', '31', 'Female', 'HARI PRASAD',
  'HEAD OFFICE', 'A002', 'B001', 'OPPOSITE LAKE');
INSERT INTO emi (loan_id, emi_no, due_date, emi_amount, paid_amt, late_fine, pay_date, collector, bcode, pay_by) VALUES
 ('L000001', 1, DATE '2024-02-15', 1120, 1120, 0, DATE '2024-02-15', 'ADMIN1', 'B001', 'Cash'),
 ('L000001', 2, DATE '2024-03-15', 1120, 1120, 0, DATE '2024-03-15', 'ADMIN1', 'B001', 'Cash'),
 ('L000001', 3, DATE '2024-04-15', 1120, 0, 0, NULL, NULL, NULL, NULL),
 ('L000001', 4, DATE '2024-05-15', 1120, 0, 0, NULL, NULL, NULL, NULL),
 ('L000001', 5, DATE '2024-06-15', 1120, 0, 0, NULL, NULL, NULL, NULL),
 ('L000001', 6, DATE '2024-07-15', 1120, 0, 0, NULL, NULL, NULL, NULL),
 ('L000001', 7, DATE '2024-08-15', 1120, 0, 0, NULL, NULL, NULL, NULL),
 ('L000001', 8, DATE '2024-09-15', 1120, 0, 0, NULL, NULL, NULL, NULL),
 ('L000001', 9, DATE '2024-10-15', 1120, 0, 0, NULL, NULL, NULL, NULL),
 ('L000001', 10, DATE '2024-11-15', 1120, 0, 0, NULL, NULL, NULL, NULL),
 ('L000001', 11, DATE '2024-12-15', 1120, 0, 0, NULL, NULL, NULL, NULL),
 ('L000001', 12, DATE '2025-01-15', 1120, 0, 0, NULL, NULL, NULL, NULL),
 ('L000002', 1, DATE '2024-04-01', 1060, 0, 0, NULL, NULL, NULL, NULL),
 ('L000002', 2, DATE '2024-05-01', 1060, 0, 0, NULL, NULL, NULL, NULL),
 ('L000002', 3, DATE '2024-06-01', 1060, 0, 0, NULL, NULL, NULL, NULL),
 ('L000002', 4, DATE '2024-07-01', 1060, 0, 0, NULL, NULL, NULL, NULL),
 ('L000002', 5, DATE '2024-08-01', 1060, 0, 0, NULL, NULL, NULL, NULL),
 ('L000002', 6, DATE '2024-09-01', 1060, 0, 0, NULL, NULL, NULL, NULL);

INSERT INTO voucher VALUES
 ('A001', 'MAR-2024', DATE '2024-03-01', 11000, 550, 0, 28, 522),
 ('A001', 'APR-2024', DATE '2024-04-01', 1000, 50, 0, 3, 47),
 ('A002', 'MAR-2024', DATE '2024-03-01', 500, 25, 0, 1, 24);

INSERT INTO activity (user_id, bcode, act_date, act_time, section, code, action) VALUES
 ('ADMIN1', 'B001', DATE '2024-01-15', '10:15', 'LoanEntry', 'L000001', 'Insert'),
 ('ADMIN1', 'B001', DATE '2024-02-15', '11:00', 'LoanRepayment', 'L000001', 'Insert'),
 ('ADMIN1', 'B001', DATE '2024-03-15', '11:05', 'LoanRepayment', 'L000001', 'Insert'),
 ('A001', 'B001', DATE '2024-03-01', '09:30', 'PolicyEntry', 'P000003', 'Insert');
